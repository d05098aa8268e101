// Stand-in for the web script framework's AbstractWebScript (the Alfresco host's own, not fetched).
package org.springframework.extensions.webscripts;

import java.io.IOException;

public abstract class AbstractWebScript
{
    public abstract void execute(WebScriptRequest req, WebScriptResponse res) throws IOException;
}
