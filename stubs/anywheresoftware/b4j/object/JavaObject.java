// Stand-in for the JavaObject library: fields and methods of an object or class by name.
package anywheresoftware.b4j.object;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.AbsObjectWrapper;

import java.lang.reflect.Method;

public class JavaObject extends AbsObjectWrapper<Object> {
	private Class<?> cls;

	public void InitializeStatic(String className) throws ClassNotFoundException {
		cls = Class.forName(className);
	}

	public Object GetField(String field) throws Exception {
		Object o = getObjectOrNull();
		return (o == null ? cls : o.getClass()).getField(field).get(o);
	}

	/**
	 * Matches on name and argument count only and never runs static methods; JavaObject also
	 * matches argument types and, after InitializeStatic, runs static ones.
	 */
	public Object RunMethod(String method, Object[] args) throws Exception {
		for (Method m : getObject().getClass().getMethods())
			if (m.getName().equals(method) && m.getParameterTypes().length == args.length)
				return m.invoke(getObject(), args);
		throw new NoSuchMethodException(method);
	}

	/** A proxy of the interface that raises <eventName>_event(method, args) on the module. */
	public Object CreateEvent(final BA ba, String interfaceName, final String eventName, final Object defaultValue) throws Exception {
		Class<?> iface = Class.forName(interfaceName);
		return java.lang.reflect.Proxy.newProxyInstance(iface.getClassLoader(), new Class<?>[] {iface}, new java.lang.reflect.InvocationHandler() {
			public Object invoke(Object proxy, Method m, Object[] args) {
				Object r = ba.raiseEvent(proxy, eventName + "_event", m.getName(), args);
				return r == null ? defaultValue : r;
			}
		});
	}
}
