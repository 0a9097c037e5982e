/*
 * Stand-in back-end (see StubServer): the list of areas whose calls the server answers.
 */
package stubserver;

class Areas {
	static void register() {
		QmjyFeed.register();
		QmjyUpload.register();
		ImUsers.register();
		ImSettings.register();
		ImPosts.register();
		QmjyAccount.register();
		QmjyFind.register();
		QmjyProfile.register();
		ImChat.register();
		QmjyShow.register();
		QmjyAccountBook.register();
		ImFriends.register();
		QmjyCrew.register();
	}
}
