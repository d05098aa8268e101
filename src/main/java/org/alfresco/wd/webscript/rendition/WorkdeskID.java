/*
 * Splits a raw identifier string into store type, store id and node id, and keeps the raw text for
 * toString.
 */
package org.alfresco.wd.webscript.rendition;

public class WorkdeskID
{
    private String rawValue;
    private String storeType;
    private String storeId;
    private String nodeId;
    
    private WorkdeskID( String rawValue, String storeType, String storeId, String nodeId)
    {
        this.rawValue = rawValue;
        this.storeType = storeType;
        this.storeId = storeId;
        this.nodeId = nodeId;        
    }
    
    /**
     * The input needs a colon, then a pipe, then a semicolon; if one is missing, substring throws
     * StringIndexOutOfBoundsException.
     */
    public static final WorkdeskID fromRawString( String rawValue )
    {
        String parsedStoreType = rawValue.substring(0, rawValue.indexOf(":"));
        String parsedStoreId = rawValue.substring(rawValue.indexOf(":") + 3, rawValue.lastIndexOf("|"));
        String parsedNodeId = rawValue.substring(rawValue.lastIndexOf("|") + 1, rawValue.indexOf(";"));

           
        return new WorkdeskID(rawValue, parsedStoreType, parsedStoreId, parsedNodeId);
    }
    
    /**
     * The parts come in store type, store id, node id order.
     */
    public String[]  toNodeReference()
    {
        return new String[] { storeType, storeId, nodeId };
    }

    public String getStoreType()
    {
        return storeType;
    }

    public String getStoreId()
    {
        return storeId;
    }

    public String getNodeId()
    {
        return nodeId;
    }

    @Override
    public String toString()
    {
        return rawValue;
    }
}
