/*
 * BaseReport subtype that adds no fields, so a report built from it carries only the base fields.
 */
package app.track.model;

import app.reader.data.model.user.track.base.BaseReport;

public class PlainTask extends BaseReport {
}
