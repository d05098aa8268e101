// Stand-in for the Alfresco repository's QName: a name within a namespace, printed as {namespace}name.
package org.alfresco.service.namespace;

public class QName
{
    private final String value;

    /**
     * Unlike Alfresco's, this stub has no equals, so compare by toString.
     */
    private QName(String value)
    {
        this.value = value;
    }

    public static QName createQName(String namespaceURI, String localName)
    {
        return new QName("{" + namespaceURI + "}" + localName);
    }

    @Override
    public String toString()
    {
        return value;
    }
}
