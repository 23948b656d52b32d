// Stand-in for the Reflection library: static fields, objects and methods by name.
package anywheresoftware.b4a.agraham.reflection;

import java.lang.reflect.Method;

public class Reflection {
	public Object Target;

	/**
	 * Only int and boolean are mapped to primitive classes here; another primitive name such as
	 * long goes to Class.forName and throws, unlike the Reflection library, which maps those names
	 * too.
	 */
	private static Class<?> type(String name) throws ClassNotFoundException {
		switch (name) {
			case "java.lang.int": case "int": return int.class;
			case "java.lang.boolean": case "boolean": return boolean.class;
			default: return Class.forName(name);
		}
	}

	public Object GetStaticField(String className, String field) throws Exception {
		return Class.forName(className).getField(field).get(null);
	}

	public Object CreateObject(String className) throws Exception {
		return Class.forName(className).getDeclaredConstructor().newInstance();
	}

	public Method GetMethod(String name, String[] types) throws Exception {
		Class<?>[] t = new Class<?>[types.length];
		for (int i = 0; i < types.length; i++)
			t[i] = type(types[i]);
		return Target.getClass().getMethod(name, t);
	}

	public Object InvokeMethod(Object target, Method method, Object[] args) throws Exception {
		return method.invoke(target, args);
	}

	public Object RunStaticMethod(String className, String method, Object[] args, String[] types) throws Exception {
		Class<?>[] t = new Class<?>[types == null ? 0 : types.length];
		for (int i = 0; i < t.length; i++)
			t[i] = type(types[i]);
		Method m = Class.forName(className).getDeclaredMethod(method, t);
		m.setAccessible(true);
		return m.invoke(null, args);
	}

	/** Runs a two-argument method; an argument whose type is an enum is given by the constant's name. */
	@SuppressWarnings({"unchecked", "rawtypes"})
	public Object RunMethod3(String method, String arg1, String type1, String arg2, String type2) throws Exception {
		Class<?> c1 = type(type1), c2 = type(type2);
		Object a1 = c1.isEnum() ? Enum.valueOf((Class) c1, arg1) : arg1;
		Object a2 = c2.isEnum() ? Enum.valueOf((Class) c2, arg2) : arg2;
		return Target.getClass().getMethod(method, c1, c2).invoke(Target, a1, a2);
	}
}
