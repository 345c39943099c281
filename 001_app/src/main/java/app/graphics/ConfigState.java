package app.graphics;

/**
 * One named configuration of a generic node: one state object per state class, any may be null.
 */
final class ConfigState {

	final String name;

	LT lt;
	I6 i6;
	Ij ij;
	Bi bi;
	PK pk;
	IQ iq;
	nR nr;
	w w;
	IA ia;
	wR wr;
	bd bd;
	L.w.L.n ln;
	wx wx;
	v7 v7;
	E e;
	HY hy;
	Hr hr;

	ConfigState(String name) {
		this.name = name;
	}

}
