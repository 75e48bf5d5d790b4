package location5

/**
 * What a page launcher hands the location it gets back to (PageLauncher.launch); the RN location
 * helper's ResolverCallback is one.
 */
interface LocationCallback
