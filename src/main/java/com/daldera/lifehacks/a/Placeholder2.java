package com.daldera.lifehacks.a;

//Placeholder
class Placeholder2 {
}
