// Stand-in for the web script framework's WebScriptResponse: the host hands in the writer of the answer.
package org.springframework.extensions.webscripts;

import java.io.Writer;

public interface WebScriptResponse
{
    Writer getWriter();
}
