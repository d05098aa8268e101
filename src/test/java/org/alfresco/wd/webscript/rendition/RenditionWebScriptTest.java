package org.alfresco.wd.webscript.rendition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

import java.io.IOException;
import java.io.StringWriter;

import org.alfresco.repo.model.Repository;
import org.alfresco.service.cmr.rendition.RenditionDefinition;
import org.alfresco.service.cmr.rendition.RenditionService;
import org.alfresco.service.cmr.repository.NodeRef;
import org.alfresco.service.namespace.NamespaceService;
import org.alfresco.service.namespace.QName;
import org.junit.Before;
import org.junit.Test;
import org.springframework.extensions.webscripts.WebScriptException;

public class RenditionWebScriptTest
{
    /**
     * Request body prefix. The ID joins store and node with "|" and ends in ";1.0". Each test
     * appends the REND_DEF value and the closing brace.
     */
    private static final String DOC = "{\"ID\":\"workspace://SpacesStore|doc-1;1.0\",\"REND_DEF\":";
    private final NodeRef node = new NodeRef("workspace://SpacesStore/doc-1");
    private final RenditionService renditionService = new RenditionService();
    private final RenditionWebScript webScript = new RenditionWebScript();

    @Before
    public void setUp()
    {
        Repository repository = new Repository();
        repository.addNode(node);
        renditionService.saveRenditionDefinition(new RenditionDefinition(name("doclib")));
        renditionService.saveRenditionDefinition(new RenditionDefinition(name("imgpreview")));
        webScript.setRepository(repository);
        webScript.setRenditionService(renditionService);
    }

    private static QName name(String localName)
    {
        return QName.createQName(NamespaceService.CONTENT_MODEL_1_0_URI, localName);
    }

    private String post(String body) throws IOException
    {
        StringWriter out = new StringWriter();
        // Both interfaces have a single method, so the request is a lambda that returns a Content
        // lambda yielding body.
        webScript.execute(() -> () -> body, () -> out);
        return out.toString();
    }

    @Test
    public void returnsTheRenditionTheNodeHasAndMakesTheOther() throws IOException
    {
        // doclib already exists, so a count of 2 shows the script made only imgpreview and did not
        // render doclib again.
        renditionService.render(node, renditionService.loadRenditionDefinition(name("doclib")));

        assertEquals("{\"Status\":\"Rendition for workspace://SpacesStore/doc-1 created.\"}", post(DOC + "[\"doclib\",\"imgpreview\"]}"));
        assertEquals(2, renditionService.getRenditions(node).size());
        assertNotNull(renditionService.getRenditionByName(node, name("imgpreview")));
    }

    @Test
    public void makesTheRenditionNamedByOneString() throws IOException
    {
        post(DOC + "\"imgpreview\"}");

        assertNotNull(renditionService.getRenditionByName(node, name("imgpreview")));
    }

    @Test
    public void makesTheOtherRenditionsWhenOneFails() throws IOException
    {
        // No definition is saved for "unknown"; its failure must not stop the next name.
        post(DOC + "[\"unknown\",\"imgpreview\"]}");

        assertNotNull(renditionService.getRenditionByName(node, name("imgpreview")));
    }

    @Test
    public void answersErrorsWithTheirStatus() throws IOException
    {
        // Unclosed JSON gives 400. A node missing from the repository gives 500, and so does an
        // unknown single definition.
        assertStatus(400, DOC + "[\"doclib\"");
        assertStatus(500, "{\"ID\":\"workspace://SpacesStore|doc-2;1.0\",\"REND_DEF\":\"doclib\"}");
        assertStatus(500, DOC + "\"unknown\"}");
    }

    private void assertStatus(int status, String body) throws IOException
    {
        try
        {
            post(body);
            // fail throws an AssertionError, which the catch below does not take.
            fail("No WebScriptException for " + body);
        }
        catch (WebScriptException e)
        {
            assertEquals(status, e.getStatus());
        }
    }
}
