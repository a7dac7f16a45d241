package ui.nav

/**
 * What a NavHolder is set up with.
 */
class NavConfig
