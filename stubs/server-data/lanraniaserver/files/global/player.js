function play(id){document.getElementById(id).play();}
