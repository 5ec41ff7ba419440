// Stand-in for the ironSource mediation SDK (ad SDK, not rebuilt).
package com.unity3d.mediation;

public class LevelPlayAdError {
}
