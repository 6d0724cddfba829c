/*
 * Declares an empty final class with no members; nothing can extend it.
 */
package com.fenriria.app.core;

public final class AppCoreMarker {
}
