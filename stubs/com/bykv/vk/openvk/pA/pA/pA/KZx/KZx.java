// Stand-in declaration for a Pangle SDK internal (not served): the media model a player is given.
package com.bykv.vk.openvk.pA.pA.pA.KZx;

public class KZx {
}
