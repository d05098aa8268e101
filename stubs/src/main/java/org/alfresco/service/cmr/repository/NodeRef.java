// Stand-in for the Alfresco repository's NodeRef, printed as workspace://SpacesStore/<id>.
package org.alfresco.service.cmr.repository;

public class NodeRef
{
    private final String nodeRef;

    /**
     * Any string is accepted; Alfresco's throws on a malformed reference.
     */
    public NodeRef(String nodeRef)
    {
        this.nodeRef = nodeRef;
    }

    @Override
    public String toString()
    {
        return nodeRef;
    }
}
