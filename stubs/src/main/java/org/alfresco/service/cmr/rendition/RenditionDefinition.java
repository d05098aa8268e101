// Stand-in for the Alfresco repository's RenditionDefinition: carries its rendition name.
package org.alfresco.service.cmr.rendition;

import org.alfresco.service.namespace.QName;

public class RenditionDefinition
{
    private final QName renditionName;

    public RenditionDefinition(QName renditionName)
    {
        this.renditionName = renditionName;
    }

    public QName getRenditionName()
    {
        return renditionName;
    }
}
