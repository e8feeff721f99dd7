/*
 * Single-method callback; each implementer decides what refresh does.
 */
package app.security;

public interface Refreshable {
	void refresh();
}
