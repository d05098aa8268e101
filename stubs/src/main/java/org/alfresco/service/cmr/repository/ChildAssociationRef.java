// Stand-in for the Alfresco repository's ChildAssociationRef: a named child node, here a rendition.
package org.alfresco.service.cmr.repository;

import org.alfresco.service.namespace.QName;

public class ChildAssociationRef
{
    private final QName qName;
    private final NodeRef childRef;

    public ChildAssociationRef(QName qName, NodeRef childRef)
    {
        this.qName = qName;
        this.childRef = childRef;
    }

    public QName getQName()
    {
        return qName;
    }

    public NodeRef getChildRef()
    {
        return childRef;
    }
}
