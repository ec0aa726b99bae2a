package com.syveno.generic.library.api;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the print server's library provider: makes one instance of each library class with
 * its (workingDirectory, libDirectory) constructor, from user.dir and jna.library.path, and keeps it.
 */
public final class LibraryProvider {

	private static final LibraryProvider PROVIDER = new LibraryProvider();

	private final Map<Class<?>, Object> instances = new HashMap<>();

	public static LibraryProvider getProvider() {
		return PROVIDER;
	}

	public synchronized <T> T getLibraryInstance(final Class<T> libraryClass) throws LibraryProviderException {
		try {
			Object instance = instances.get(libraryClass);
			if (instance == null) {
				instance = libraryClass.getConstructor(String.class, String.class)
						.newInstance(System.getProperty("user.dir"), System.getProperty("jna.library.path"));
				instances.put(libraryClass, instance);
			}
			return libraryClass.cast(instance);
		} catch (ReflectiveOperationException | RuntimeException e) {
			final Throwable cause = e instanceof InvocationTargetException ? e.getCause() : e;
			throw new LibraryProviderException("Cannot load " + libraryClass.getSimpleName() + ": " + cause);
		}
	}
}
