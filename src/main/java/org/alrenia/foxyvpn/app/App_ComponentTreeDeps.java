/*
 * An empty final class with no fields, methods or annotations.
 */
package org.alrenia.foxyvpn.app;

public final class App_ComponentTreeDeps {
}
