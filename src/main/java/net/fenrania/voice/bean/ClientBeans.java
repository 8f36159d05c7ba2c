/*
 * An empty class with no fields or methods.
 */
package net.fenrania.voice.bean;

public class ClientBeans {
}
