// Stand-in for the Alfresco repository helper: holds the host's nodes in memory.
package org.alfresco.repo.model;

import java.util.HashMap;
import java.util.Map;

import org.alfresco.service.cmr.repository.NodeRef;

public class Repository
{
    private final Map<String, NodeRef> nodes = new HashMap<>();

    public void addNode(NodeRef node)
    {
        nodes.put(node.toString(), node);
    }

    /**
     * This stub ignores referenceType; Alfresco's also resolves paths.
     */
    public NodeRef findNodeRef(String referenceType, String[] reference)
    {
        return nodes.get(reference[0] + "://" + reference[1] + "/" + reference[2]);
    }
}
