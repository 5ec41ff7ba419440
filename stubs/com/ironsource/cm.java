// Stand-in for an ironSource SDK internal (not served): an ad load request.
package com.ironsource;

public class cm {
}
