package provider

/**
 * Supplies the metadata attached to crash reports.
 */
interface MetadataProvider
