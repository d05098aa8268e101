// Stand-in for the web script framework's WebScriptException: the HTTP status the host answers with.
package org.springframework.extensions.webscripts;

public class WebScriptException extends RuntimeException
{
    private final int status;

    public WebScriptException(String msg)
    {
        this(500, msg);
    }

    public WebScriptException(int status, String msg)
    {
        this(status, msg, null);
    }

    public WebScriptException(int status, String msg, Throwable cause)
    {
        super(msg, cause);
        this.status = status;
    }

    public int getStatus()
    {
        return status;
    }
}
