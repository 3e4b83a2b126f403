/*
 * Event listener type for template ads; it adds nothing to AdListener2.
 */
package ad.core.drawad;

import ad.core.listener.AdListener2;

public interface TemplateAdListener extends AdListener2 {
}
