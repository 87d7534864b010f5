/*
 * Runs an applet outside a browser. One dynamic proxy serves as both the applet's stub and its
 * applet context, and it answers parameter, image and base-address calls. Only after the stub is
 * set is init called, so the applet can read its parameters during setup.
 */
package com.obvora.chart.applet;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Toolkit;
import java.io.File;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.URL;

/**
 * Test helper: the host's part. Hands the ChartClass and InitScript
 * parameters to an applet as its page would, and initializes it.
 */
public class AppletHost
{
  public static Applet init(Applet applet, final String chartClass, final String script)
  {
    InvocationHandler host = new InvocationHandler()
    {
      public Object invoke(Object proxy, Method method, Object[] args) throws Exception
      {
        String name = method.getName();
        if (name.equals("getParameter"))
          return args[0].equals("ChartClass") ? chartClass :
            args[0].equals("InitScript") ? script : null;
        // Returning the proxy itself sends the context's calls to this same handler.
        if (name.equals("getAppletContext"))
          return proxy;
        if (name.equals("getImage"))
          return Toolkit.getDefaultToolkit().getImage((URL)args[0]);
        // Both bases are the working directory, so relative names in a script resolve against it.
        if (name.equals("getDocumentBase") || name.equals("getCodeBase"))
          return new File(".").toURI().toURL();
        // Only isActive answers true; every other call, including a request for any other
        // parameter name, yields null.
        return (name.equals("isActive") ? Boolean.TRUE : null);
      }
    };
    applet.setStub((AppletStub)Proxy.newProxyInstance(AppletHost.class.getClassLoader(),
      new Class[] { AppletStub.class, AppletContext.class }, host));
    applet.init();
    return (applet);
  }
}
