package app.navigation

/**
 * A link that is about to be opened.
 */
class LinkRequest {
    var url: String? = null
}
