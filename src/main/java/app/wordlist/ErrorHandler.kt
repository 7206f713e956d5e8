/*
 * On error, posts the group id to the view model's status LiveData from any thread.
 */
package app.wordlist

class ErrorHandler(
    val viewModel: WordViewModel,
    val groupId: String
) : (Any) -> Unit {
    override fun invoke(p1: Any) {
        viewModel.statusLiveData.postValue(groupId)
        (p1 as Throwable).toString()
    }

}
