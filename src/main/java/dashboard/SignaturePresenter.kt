// The form row a signature dialog writes to: the form adapter and the row's position.
package dashboard

/**
 * Immutable: the position is fixed at creation and does not follow later row moves.
 */
class SignaturePresenter(@JvmField val formAdapter: FormAdapter, @JvmField val position: Int)
