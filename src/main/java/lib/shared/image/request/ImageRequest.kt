package lib.shared.image.request

/**
 * The image request type of ILoader: the same class GlideImageLoader reads.
 */
typealias ImageRequest = app.common.image.core.ImageRequest
