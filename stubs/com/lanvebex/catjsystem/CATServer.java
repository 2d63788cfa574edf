// Stand-in for the system framework's server base type.
package com.lanvebex.catjsystem;

public class CATServer {
}
