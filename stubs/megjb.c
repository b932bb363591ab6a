/* Stand-in for the billing SDK's native library megjb, which CmgameApplication loads with
 * System.loadLibrary. The SDK is not to be had here; nothing calls into this library, so it is
 * empty. The build compiles it with gcc onto the library path of the tests and the start. */
