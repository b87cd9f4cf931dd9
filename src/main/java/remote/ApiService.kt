/*
 * An empty interface that declares no members of its own.
 */
package remote

interface ApiService
