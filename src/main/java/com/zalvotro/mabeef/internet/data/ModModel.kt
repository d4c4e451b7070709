package com.zalvotro.mabeef.internet.data

import app.feed.Link

/**
 * One catalog item as the content server's JSON carries it; description is HTML.
 */
class ModModel(
    val title: String,
    val description: String,
    val picture: String,
    val files: List<Link>?
)
