// Stand-in for xUtils (com.lidroid.xutils), written for this project.
package com.lidroid.xutils;

import android.app.Activity;
import android.view.View;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Binds @ViewInject fields and @OnClick methods of a holder and of its own superclasses
 * (up to the first android / java class) to the views found by id.
 */
public class ViewUtils {

	private interface ViewFinder {
		View find(int id);
	}

	public static void inject(final Activity activity) {
		injectObject(activity, activity.getClass(), new ViewFinder() {
			@Override
			public View find(int id) {
				return activity.findViewById(id);
			}
		});
	}

	public static void inject(Object handler, final View root) {
		injectObject(handler, handler.getClass(), new ViewFinder() {
			@Override
			public View find(int id) {
				return root.findViewById(id);
			}
		});
	}

	private static void injectObject(final Object handler, Class<?> type, ViewFinder finder) {
		String name = type.getName();
		if (name.startsWith("android.") || name.startsWith("java.") || name.startsWith("javax.")) {
			return;
		}
		injectObject(handler, type.getSuperclass(), finder);
		try {
			for (Field field : type.getDeclaredFields()) {
				ViewInject inject = field.getAnnotation(ViewInject.class);
				if (inject != null) {
					View view = finder.find(inject.value());
					// as xUtils does, a view of another type than the field's is not bound
					if (view != null && field.getType().isInstance(view)) {
						field.setAccessible(true);
						field.set(handler, view);
					}
				}
			}
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
		for (final Method method : type.getDeclaredMethods()) {
			OnClick onClick = method.getAnnotation(OnClick.class);
			if (onClick == null) {
				continue;
			}
			method.setAccessible(true);
			for (int id : onClick.value()) {
				View view = finder.find(id);
				if (view != null) {
					view.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							invoke(method, handler, v);
						}
					});
				}
			}
		}
	}

	private static void invoke(Method method, Object handler, View v) {
		try {
			method.invoke(handler, v);
		} catch (InvocationTargetException e) {
			Throwable cause = e.getCause();
			if (cause instanceof RuntimeException) {
				throw (RuntimeException) cause;
			}
			if (cause instanceof Error) {
				throw (Error) cause;
			}
			throw new RuntimeException(cause);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}
}
