/* Stand-in for the device library libjbdevice.dylib: the file dlopen loads; its Objective-C
   classes are the Java stand-ins beside it. */
int jbdevice_version = 1;
