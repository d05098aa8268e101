// Stand-in for the Alfresco repository's RenditionService: keeps definitions and renditions in memory, renders no content.
package org.alfresco.service.cmr.rendition;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.alfresco.service.cmr.repository.ChildAssociationRef;
import org.alfresco.service.cmr.repository.NodeRef;
import org.alfresco.service.namespace.QName;

public class RenditionService
{
    private final Map<String, RenditionDefinition> definitions = new HashMap<>();
    private final Map<String, List<ChildAssociationRef>> renditions = new HashMap<>();

    public void saveRenditionDefinition(RenditionDefinition definition)
    {
        definitions.put(definition.getRenditionName().toString(), definition);
    }

    public RenditionDefinition loadRenditionDefinition(QName renditionName)
    {
        return definitions.get(renditionName.toString());
    }

    public ChildAssociationRef render(NodeRef sourceNode, RenditionDefinition definition)
    {
        // Unlike the Alfresco service, the rendition node gets a random id in SpacesStore and is
        // not added to the Repository stub, so findNodeRef does not return it.
        NodeRef rendition = new NodeRef("workspace://SpacesStore/" + UUID.randomUUID());
        ChildAssociationRef assoc = new ChildAssociationRef(definition.getRenditionName(), rendition);
        getRenditions(sourceNode).add(assoc);
        return assoc;
    }

    public List<ChildAssociationRef> getRenditions(NodeRef node)
    {
        return renditions.computeIfAbsent(node.toString(), key -> new ArrayList<>());
    }

    public ChildAssociationRef getRenditionByName(NodeRef node, QName renditionName)
    {
        for (ChildAssociationRef assoc : getRenditions(node))
        {
            if (assoc.getQName().toString().equals(renditionName.toString()))
            {
                return assoc;
            }
        }
        return null;
    }
}
