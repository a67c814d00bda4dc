package com.calnonex.component.base.component.res

/**
 * A resource found on disk under the component's roots.
 */
class LocalResource : Resource()
