// Stand-in for the Alfresco repository's NamespaceService: the content model's namespace.
package org.alfresco.service.namespace;

public interface NamespaceService
{
    String CONTENT_MODEL_1_0_URI = "http://www.alfresco.org/model/content/1.0";
}
