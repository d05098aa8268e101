/*
 * Checks that a raw id is split into store type, store id and node id, and that these three form
 * the node reference array in that order.
 */
package org.alfresco.wd.webscript.rendition;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class WorkdeskIDTest
{
    @Test
    public void parsesStoreAndNodeFromTheRawId()
    {
        // The trailing ";1.0" shows up in none of the asserted values.
        WorkdeskID id = WorkdeskID.fromRawString("workspace://SpacesStore|doc-1;1.0");

        assertEquals("workspace", id.getStoreType());
        assertEquals("SpacesStore", id.getStoreId());
        assertEquals("doc-1", id.getNodeId());
        assertArrayEquals(new String[] { "workspace", "SpacesStore", "doc-1" }, id.toNodeReference());
    }
}
