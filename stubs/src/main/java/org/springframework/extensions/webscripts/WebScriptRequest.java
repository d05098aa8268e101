// Stand-in for the web script framework's WebScriptRequest: the host hands in the request's content.
package org.springframework.extensions.webscripts;

import java.io.IOException;

public interface WebScriptRequest
{
    Content getContent();

    interface Content
    {
        String getContent() throws IOException;
    }
}
