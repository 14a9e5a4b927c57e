// Stand-in for the Parse SDK's ParseRelation: the real name of mu.
package com.parse;

public class ParseRelation extends mu {
}
