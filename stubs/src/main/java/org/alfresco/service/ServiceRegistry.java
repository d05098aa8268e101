// Stand-in for the Alfresco ServiceRegistry: empty, the web script only keeps it.
package org.alfresco.service;

public class ServiceRegistry
{
}
