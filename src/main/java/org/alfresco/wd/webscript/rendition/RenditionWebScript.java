package org.alfresco.wd.webscript.rendition;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletResponse;

import org.alfresco.repo.model.Repository;
import org.alfresco.service.ServiceRegistry;
import org.alfresco.service.cmr.rendition.RenditionDefinition;
import org.alfresco.service.cmr.rendition.RenditionService;
import org.alfresco.service.cmr.repository.ChildAssociationRef;
import org.alfresco.service.cmr.repository.NodeRef;
import org.alfresco.service.namespace.NamespaceService;
import org.alfresco.service.namespace.QName;
import org.apache.log4j.Logger;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.springframework.extensions.webscripts.AbstractWebScript;
import org.springframework.extensions.webscripts.WebScriptException;
import org.springframework.extensions.webscripts.WebScriptRequest;
import org.springframework.extensions.webscripts.WebScriptResponse;

/**
 * Web script that returns or creates named renditions for one node, given a JSON body with "ID"
 * and "REND_DEF".
 */
public class RenditionWebScript extends AbstractWebScript
{

    private static final String ATT_ID = "ID";
    private static final String ATT_RENDITION_DEFN = "REND_DEF";
    private static final Logger LOG = Logger.getLogger(RenditionWebScript.class);
    private Repository repository;
    private ServiceRegistry registry;
    private RenditionService renditionService;

    public void setRepository(Repository repository)
    {
        this.repository = repository;
    }

    public void setServiceRegistry(ServiceRegistry registry)
    {
        this.registry = registry;
    }

    public void setRenditionService(RenditionService renditionService)
    {
        this.renditionService = renditionService;
    }

    @Override
    public void execute(WebScriptRequest req, WebScriptResponse res) throws IOException
    {
        // A body that cannot be read or parsed ends here with a 400.
        JsonParams jsonPostParams = parsePostContent(req);

        String id = jsonPostParams.getId();
        List <String> renditionDefns = jsonPostParams.getRenditionDef();
        LOG.debug(" ::execute RenditionWebScript() ");
        LOG.debug("           Content id: " + id);
        LOG.debug("Content renditionDefn: " + renditionDefns);

        NodeRef sourceNode = getNodeRef(id);
        ChildAssociationRef renditionChildRef = null;
        // Set once any definition yields a rendition, so the request fails only when every
        // definition fails.
        boolean success = false;

        // An empty "REND_DEF" array runs no iteration, leaves success false and so ends in a 500.
        for (String renditionDefn : renditionDefns)
        {
            LOG.debug("Send rendition creation request: " + renditionDefn);
            // An existing rendition is reused, and the render call runs only when none with that
            // name is found.
            if ((renditionChildRef = retrieveRendition(sourceNode, renditionDefn)) == null)
            {
                renditionChildRef = createRendition(sourceNode, renditionDefn);
            }
            // A failure is only logged so the remaining definitions are still tried.
            if (renditionChildRef == null)
            {
				LOG.error("Failure to retrieve or create rendition.");
			}
            else
            {
                success = true;
            }
            
        }

		if (!success)
		{
			throw new WebScriptException(HttpServletResponse.SC_INTERNAL_SERVER_ERROR, "All renditions have failed.");
		}

		try
		{
			JSONObject obj = new JSONObject();
			// The message names the node even when some definitions failed.
			String msg = "Rendition for " + sourceNode + " created.";
			obj.put("Status", msg);
			LOG.debug(msg);
			res.getWriter().write(obj.toString());

		}
		catch (JSONException e)
		{
			throw new WebScriptException("Unable to serialize JSON");
		}
    }

    /**
     * Reads "ID" and "REND_DEF". A missing key leaves the matching field null.
     */
    private JsonParams parsePostContent(WebScriptRequest req)
    {        

        try
        {
            JSONObject json = new JSONObject(new JSONTokener(req.getContent().getContent()));
            JsonParams result = new JsonParams();

            if (json.has(ATT_ID))
            {
                result.setId(json.getString(ATT_ID));
            }
            if (json.has(ATT_RENDITION_DEFN))
            {
                Object rendObj = json.get(ATT_RENDITION_DEFN);
                List <String> lst = new ArrayList<String> ();
                // "REND_DEF" may be an array or a single value. A single value of any JSON type is
                // turned into one string.
                if (rendObj instanceof JSONArray)
                {
                    JSONArray rendJsonArray = (JSONArray)rendObj;
                    for (int i = 0; i < rendJsonArray.length(); i++)
                    {
                        lst.add(rendJsonArray.getString(i));
                    }
                }
                else
                {
                    lst.add(rendObj.toString());
                }
                result.setRenditionDef(lst);
            }

            return result;
        }
        catch (IOException iox)
        {
            throw new WebScriptException(HttpServletResponse.SC_BAD_REQUEST,
                    "Could not read content from req.", iox);
        }
        catch (JSONException je)
        {
            throw new WebScriptException(HttpServletResponse.SC_BAD_REQUEST,
                    "Could not parse JSON from req.", je);
        }
    }

    /**
     * A node that cannot be found is reported as a 500, not a 404.
     */
    protected NodeRef getNodeRef(String id)
    {
        WorkdeskID workdeskId = WorkdeskID.fromRawString(id);
        String[] nodeReference = workdeskId.toNodeReference();
        // The three parts are store type, store id and node id, as split by WorkdeskID.
        NodeRef node = repository.findNodeRef("node", nodeReference);
        LOG.debug("Node found: " + node);
        if (node == null)
        {
            String msgId = "Node with ID " + workdeskId + " was not found";
            LOG.error(msgId);
            throw new WebScriptException(HttpServletResponse.SC_INTERNAL_SERVER_ERROR, msgId);
        }
        return node;
    }

    /**
     * Creates intermediate renditions of the NodeRef
     *
     * @param sourceNode document node ref
     * @param myRendDefn rendition name
     * @return rendition association ref
     */
    protected ChildAssociationRef createRendition(NodeRef sourceNode, String myRendDefn)
    {

        LOG.debug(" ::createRendition(): " + myRendDefn +" doesn't exist. Trying to create new one;");

        // Definitions are looked up by name in the content model namespace, so the JSON sends only
        // the local name.
        QName renditionName = QName.createQName(NamespaceService.CONTENT_MODEL_1_0_URI, myRendDefn);
        RenditionDefinition renditionDef = renditionService.loadRenditionDefinition(renditionName);
        ChildAssociationRef renditionAssoc = null;
        try
        {
            renditionAssoc = renditionService.render(sourceNode, renditionDef);
        }
        catch(Exception e)
        {
            String msgId = "Rendition can not be computed.";
            LOG.error(msgId,e);
            return null;
        }
            
        LOG.debug("ChildAssociationRef  rendered: " + myRendDefn + renditionAssoc.getChildRef());
        // Lists every rendition of the source node, for debug logging only.
        List<ChildAssociationRef> myRenditions = renditionService.getRenditions(sourceNode);
        LOG.debug("Available renditions for souceNode: " + sourceNode);
        int i = 1;
        for (ChildAssociationRef childAssociationRef : myRenditions)
        {
            LOG.debug(i++ + "." + "\t " + childAssociationRef.getQName());

        }        
        return renditionAssoc;
    }
    /**
     * Retrieves intermediate renditions of the NodeRef
     *
     * @param sourceNode document node ref
     * @param myRendDefn rendition name
     * @return rendition association ref
     */
    protected ChildAssociationRef retrieveRendition(NodeRef sourceNode, String myRendDefn)
    {
        LOG.debug(" ::retrieveRendition(): " + myRendDefn );
        // Uses the same namespace as createRendition so both look up the same name. Returns null
        // when no rendition of that name exists.
        QName renditionName = QName.createQName(NamespaceService.CONTENT_MODEL_1_0_URI, myRendDefn);
        return renditionService.getRenditionByName(sourceNode, renditionName);
    }

    class JsonParams
    {

        private String id;
        private List <String> renditionDef;

        public String getId()
        {
            return id;
        }

        public void setId(String id)
        {
            this.id = id;
        }

        public List <String> getRenditionDef()
        {
            return renditionDef;
        }

        public void setRenditionDef(List <String> renditionDef)
        {
            this.renditionDef = renditionDef;
        }
    }
}
