/*
 * Stand-in back-end (see StubServer): the list of areas whose calls the server answers.
 */
package stubserver;

class Areas {
	static void register() {
		QmjyUpload.register();
		ImUsers.register();
		ImPosts.register();
		QmjyAccount.register();
		QmjyFind.register();
	}
}
