/*
 * Serializable holder for one report's id, type, reason and contact.
 */
package app.report

import java.io.Serializable

data class ReportRequest(
    var pid: String,
    var types: String,
    var reason: String,
    var contact: String
) : Serializable
