/*
 * Empty interface that only extends BaseMarker and adds no members.
 */
package contracts

interface MarkerExtension : BaseMarker
