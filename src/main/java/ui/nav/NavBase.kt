package ui.nav

import l.a.c0

abstract class NavBase : c0 {

}
