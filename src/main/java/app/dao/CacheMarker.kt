package app.dao

/**
 * Marker interface without members.
 */
interface CacheMarker
