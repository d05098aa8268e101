// Stand-in for the Alfresco repository host: holds a node per argument, loads the web script's Spring
// context and serves it on localhost at POST /alfresco/service/wd/rendition (port 8080 or -Dport).
package org.springframework.extensions.webscripts;

import java.io.StringWriter;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.alfresco.repo.model.Repository;
import org.alfresco.service.ServiceRegistry;
import org.alfresco.service.cmr.rendition.RenditionDefinition;
import org.alfresco.service.cmr.rendition.RenditionService;
import org.alfresco.service.cmr.repository.NodeRef;
import org.alfresco.service.namespace.NamespaceService;
import org.alfresco.service.namespace.QName;
import org.apache.log4j.BasicConfigurator;
import org.springframework.beans.factory.support.DefaultListableBeanFactory;
import org.springframework.beans.factory.support.RootBeanDefinition;
import org.springframework.beans.factory.xml.XmlBeanDefinitionReader;

import com.sun.net.httpserver.HttpServer;

public class StandInServer
{
    public static void main(String[] args) throws Exception
    {
        BasicConfigurator.configure();
        Repository repository = new Repository();
        for (String id : args)
        {
            repository.addNode(new NodeRef("workspace://SpacesStore/" + id));
            System.out.println("workspace://SpacesStore|" + id + ";1.0");
        }
        RenditionService renditionService = new RenditionService();
        // Only these two rendition definitions exist here, so loading any other name gives null
        // from the RenditionService stub.
        for (String name : new String[] { "doclib", "imgpreview" })
        {
            renditionService.saveRenditionDefinition(new RenditionDefinition(QName.createQName(NamespaceService.CONTENT_MODEL_1_0_URI, name)));
        }

        DefaultListableBeanFactory host = new DefaultListableBeanFactory();
        host.registerSingleton("repositoryHelper", repository);
        host.registerSingleton("ServiceRegistry", new ServiceRegistry());
        host.registerSingleton("RenditionService", renditionService);
        RootBeanDefinition webscript = new RootBeanDefinition();
        webscript.setAbstract(true);
        host.registerBeanDefinition("webscript", webscript);
        new XmlBeanDefinitionReader(host).loadBeanDefinitions("classpath:alfresco/extension/wd-rendition-context.xml");
        AbstractWebScript webScript = (AbstractWebScript) host.getBean("webscript.org.alfresco.wd.rendition.rendition.post");

        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", Integer.getInteger("port", 8080)), 0);
        server.createContext("/alfresco/service/wd/rendition", exchange ->
        {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            StringWriter out = new StringWriter();
            int status = 200;
            try
            {
                // The request carries only the body text and the response only a writer, so no
                // headers or URL parameters reach the web script, unlike the Alfresco host.
                webScript.execute(() -> () -> body, () -> out);
            }
            catch (WebScriptException e)
            {
                // Only WebScriptException sets a status, and its bare message follows any output
                // already written instead of a rendered status page.
                status = e.getStatus();
                out.write(e.getMessage());
            }
            byte[] answer = out.toString().getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        server.start();
    }
}
