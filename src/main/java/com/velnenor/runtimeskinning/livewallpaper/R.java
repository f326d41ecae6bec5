package com.velnenor.runtimeskinning.livewallpaper;

public final class R {
    public static final class attr {
        /**  Resource reference to the texture for the sprite 
             <p>Must be a reference to another resource, in the form "<code>@[+][<i>package</i>:]<i>type</i>/<i>name</i></code>" or to a theme attribute in the form "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>".
<p>May be a reference to another resource, in the form "<code>@[+][<i>package</i>:]<i>type</i>/<i>name</i></code>" or a theme attribute in the form "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>".
          */
        public static final int src=0x7f010000;
        /**  X coordinate for the sprite position 
             <p>May be a floating point value, such as "<code>1.2</code>".
          */
        public static final int x=0x7f010001;
        /**  Y coordinate for the sprite position 
             <p>May be a floating point value, such as "<code>1.2</code>".
          */
        public static final int y=0x7f010002;
        /**  Scale of the sprite 
             <p>May be a floating point value, such as "<code>1.2</code>".
          */
        public static final int scale=0x7f010003;
        /**  Rotation of the sprite 
             <p>May be a floating point value, such as "<code>1.2</code>".
          */
        public static final int rotation=0x7f010004;
        /**  Alpha value for the sprite 
             <p>May be a floating point value, such as "<code>1.2</code>".
          */
        public static final int alpha=0x7f010005;
        /**  height of imported texture for the wallpaper 
             <p>May be a floating point value, such as "<code>1.2</code>".
          */
        public static final int height=0x7f010012;
        /**  [MODIFIERS] Property type of the modifier (e.g. ALPHA) 
          */
        public static final int property=0x7f010006;
        /**  [MODIFIERS] Argument type of the modifier (e.g FLOAT) 
          */
        public static final int argumentType=0x7f010007;
        /**  [MODIFIERS] Value type of the modifier (RELATIVE, ABSOLUTE) 
          */
        public static final int valueType=0x7f010008;
        /**  [MODIFIERS] Modifier mode (SET, ADD) 
          */
        public static final int mode=0x7f010009;
        /**  [MODIFIERS] Trigger on which this Modifier starts its work. 
          */
        public static final int startTrigger=0x7f01000a;
        /**  [MODIFIERS] Trigger on which this Modifier stops its work. 
          */
        public static final int stopTrigger=0x7f01000b;
        /**  [MODIFIERS] Modifier duration 
             <p>May be a floating point value, such as "<code>1.2</code>".
          */
        public static final int duration=0x7f01000c;
        /**  Points in time in which the modifier should update its delta value (in seconds) 
             <p>May be a floating point value, such as "<code>1.2</code>".
          */
        public static final int delta=0x7f01000d;
        /**  [MODIFIERS] Flag to define if this Modifier should repeat. 
             <p>May be a boolean value, such as "<code>true</code>" or "<code>false</code>".
          */
        public static final int repeat=0x7f01000e;
        /**  Position argument for this value point 
             <p>May be a floating point value, such as "<code>1.2</code>".
          */
        public static final int argument=0x7f01000f;
        /**  Value at the specified position for this value point 
             <p>May be a floating point value, such as "<code>1.2</code>".
          */
        public static final int value=0x7f010010;
        /**  width of imported texture for the wallpaper 
             <p>May be a floating point value, such as "<code>1.2</code>".
          */
        public static final int width=0x7f010011;
    }
    public static final class id {
        public static final int alpha=0x7f030000;
        public static final int rotation=0x7f030001;
        public static final int scale=0x7f030002;
        public static final int x=0x7f030003;
        public static final int y=0x7f030004;
        public static final int animation=0x7f030005;
        public static final int clock_repeat=0x7f030006;
        public static final int wallpaperOffset=0x7f030007;
        public static final int absolute=0x7f030008;
        public static final int relative=0x7f030009;
        public static final int add=0x7f03000a;
        public static final int addTemp=0x7f03000b;
        public static final int set=0x7f03000c;
        public static final int setTemp=0x7f03000d;
        public static final int onResume=0x7f03000e;
        public static final int onScreenTouchDown=0x7f03000f;
        public static final int onScreenTouchUp=0x7f030010;
        public static final int infinite=0x7f030011;
    }
    public static final class styleable {
        /** Attributes that can be used with a Image.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #Image_alpha com.velnenor.runtimeskinning.livewallpaper:alpha}</code></td><td> Alpha value for the sprite</td></tr>
           <tr><td><code>{@link #Image_rotation com.velnenor.runtimeskinning.livewallpaper:rotation}</code></td><td> Rotation of the sprite</td></tr>
           <tr><td><code>{@link #Image_scale com.velnenor.runtimeskinning.livewallpaper:scale}</code></td><td> Scale of the sprite</td></tr>
           <tr><td><code>{@link #Image_src com.velnenor.runtimeskinning.livewallpaper:src}</code></td><td> Resource reference to the texture for the sprite</td></tr>
           <tr><td><code>{@link #Image_x com.velnenor.runtimeskinning.livewallpaper:x}</code></td><td> X coordinate for the sprite position</td></tr>
           <tr><td><code>{@link #Image_y com.velnenor.runtimeskinning.livewallpaper:y}</code></td><td> Y coordinate for the sprite position</td></tr>
           </table>
           @see #Image_alpha
           @see #Image_rotation
           @see #Image_scale
           @see #Image_src
           @see #Image_x
           @see #Image_y
         */
        public static final int[] Image = {
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003, 0x7f010004, 0x7f010005
        };
        /**
          <p>This symbol is the offset where the {@link com.velnenor.runtimeskinning.livewallpaper.R.attr#alpha}
          attribute's value can be found in the {@link #Image} array.


          <p>May be a floating point value, such as "<code>1.2</code>".
<p>May be a reference to another resource, in the form "<code>@[+][<i>package</i>:]<i>type</i>/<i>name</i></code>" or a theme attribute in the form "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>".
          @attr name com.velnenor.runtimeskinning.livewallpaper:alpha
        */
        public static final int Image_alpha = 5;
        /**
          <p>This symbol is the offset where the {@link com.velnenor.runtimeskinning.livewallpaper.R.attr#rotation}
          attribute's value can be found in the {@link #Image} array.


          <p>May be a floating point value, such as "<code>1.2</code>".
<p>May be a reference to another resource, in the form "<code>@[+][<i>package</i>:]<i>type</i>/<i>name</i></code>" or a theme attribute in the form "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>".
          @attr name com.velnenor.runtimeskinning.livewallpaper:rotation
        */
        public static final int Image_rotation = 4;
        /**
          <p>This symbol is the offset where the {@link com.velnenor.runtimeskinning.livewallpaper.R.attr#scale}
          attribute's value can be found in the {@link #Image} array.


          <p>May be a floating point value, such as "<code>1.2</code>".
<p>May be a reference to another resource, in the form "<code>@[+][<i>package</i>:]<i>type</i>/<i>name</i></code>" or a theme attribute in the form "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>".
          @attr name com.velnenor.runtimeskinning.livewallpaper:scale
        */
        public static final int Image_scale = 3;
        /**
          <p>This symbol is the offset where the {@link com.velnenor.runtimeskinning.livewallpaper.R.attr#src}
          attribute's value can be found in the {@link #Image} array.


          <p>Must be a reference to another resource, in the form "<code>@[+][<i>package</i>:]<i>type</i>/<i>name</i></code>" or to a theme attribute in the form "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>".
<p>May be a reference to another resource, in the form "<code>@[+][<i>package</i>:]<i>type</i>/<i>name</i></code>" or a theme attribute in the form "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>".
          @attr name com.velnenor.runtimeskinning.livewallpaper:src
        */
        public static final int Image_src = 0;
        /**
          <p>This symbol is the offset where the {@link com.velnenor.runtimeskinning.livewallpaper.R.attr#x}
          attribute's value can be found in the {@link #Image} array.


          <p>May be a floating point value, such as "<code>1.2</code>".
<p>May be a reference to another resource, in the form "<code>@[+][<i>package</i>:]<i>type</i>/<i>name</i></code>" or a theme attribute in the form "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>".
          @attr name com.velnenor.runtimeskinning.livewallpaper:x
        */
        public static final int Image_x = 1;
        /**
          <p>This symbol is the offset where the {@link com.velnenor.runtimeskinning.livewallpaper.R.attr#y}
          attribute's value can be found in the {@link #Image} array.


          <p>May be a floating point value, such as "<code>1.2</code>".
<p>May be a reference to another resource, in the form "<code>@[+][<i>package</i>:]<i>type</i>/<i>name</i></code>" or a theme attribute in the form "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>".
          @attr name com.velnenor.runtimeskinning.livewallpaper:y
        */
        public static final int Image_y = 2;
        /** Attributes that can be used with a Modifier.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #Modifier_argumentType com.velnenor.runtimeskinning.livewallpaper:argumentType}</code></td><td> [MODIFIERS] Argument type of the modifier (e.g FLOAT)</td></tr>
           <tr><td><code>{@link #Modifier_delta com.velnenor.runtimeskinning.livewallpaper:delta}</code></td><td> Points in time in which the modifier should update its delta value (in seconds)</td></tr>
           <tr><td><code>{@link #Modifier_duration com.velnenor.runtimeskinning.livewallpaper:duration}</code></td><td> [MODIFIERS] Modifier duration</td></tr>
           <tr><td><code>{@link #Modifier_mode com.velnenor.runtimeskinning.livewallpaper:mode}</code></td><td> [MODIFIERS] Modifier mode (SET, ADD)</td></tr>
           <tr><td><code>{@link #Modifier_property com.velnenor.runtimeskinning.livewallpaper:property}</code></td><td> [MODIFIERS] Property type of the modifier (e.g.</td></tr>
           <tr><td><code>{@link #Modifier_repeat com.velnenor.runtimeskinning.livewallpaper:repeat}</code></td><td> [MODIFIERS] Flag to define if this Modifier should repeat.</td></tr>
           <tr><td><code>{@link #Modifier_startTrigger com.velnenor.runtimeskinning.livewallpaper:startTrigger}</code></td><td> [MODIFIERS] Trigger on which this Modifier starts its work.</td></tr>
           <tr><td><code>{@link #Modifier_stopTrigger com.velnenor.runtimeskinning.livewallpaper:stopTrigger}</code></td><td> [MODIFIERS] Trigger on which this Modifier stops its work.</td></tr>
           <tr><td><code>{@link #Modifier_valueType com.velnenor.runtimeskinning.livewallpaper:valueType}</code></td><td> [MODIFIERS] Value type of the modifier (RELATIVE, ABSOLUTE)</td></tr>
           </table>
           @see #Modifier_argumentType
           @see #Modifier_delta
           @see #Modifier_duration
           @see #Modifier_mode
           @see #Modifier_property
           @see #Modifier_repeat
           @see #Modifier_startTrigger
           @see #Modifier_stopTrigger
           @see #Modifier_valueType
         */
        public static final int[] Modifier = {
            0x7f010006, 0x7f010007, 0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b,
            0x7f01000c, 0x7f01000d, 0x7f01000e
        };
        /**
          <p>This symbol is the offset where the {@link com.velnenor.runtimeskinning.livewallpaper.R.attr#argumentType}
          attribute's value can be found in the {@link #Modifier} array.
          @attr name com.velnenor.runtimeskinning.livewallpaper:argumentType
        */
        public static final int Modifier_argumentType = 1;
        /**
          <p>This symbol is the offset where the {@link com.velnenor.runtimeskinning.livewallpaper.R.attr#delta}
          attribute's value can be found in the {@link #Modifier} array.


          <p>May be a floating point value, such as "<code>1.2</code>".
<p>May be a reference to another resource, in the form "<code>@[+][<i>package</i>:]<i>type</i>/<i>name</i></code>" or a theme attribute in the form "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>".
          @attr name com.velnenor.runtimeskinning.livewallpaper:delta
        */
        public static final int Modifier_delta = 7;
        /**
          <p>This symbol is the offset where the {@link com.velnenor.runtimeskinning.livewallpaper.R.attr#duration}
          attribute's value can be found in the {@link #Modifier} array.


          <p>May be a floating point value, such as "<code>1.2</code>".
<p>May be a reference to another resource, in the form "<code>@[+][<i>package</i>:]<i>type</i>/<i>name</i></code>" or a theme attribute in the form "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>".
          @attr name com.velnenor.runtimeskinning.livewallpaper:duration
        */
        public static final int Modifier_duration = 6;
        /**
          <p>This symbol is the offset where the {@link com.velnenor.runtimeskinning.livewallpaper.R.attr#mode}
          attribute's value can be found in the {@link #Modifier} array.
          @attr name com.velnenor.runtimeskinning.livewallpaper:mode
        */
        public static final int Modifier_mode = 3;
        /**
          <p>This symbol is the offset where the {@link com.velnenor.runtimeskinning.livewallpaper.R.attr#property}
          attribute's value can be found in the {@link #Modifier} array.
          @attr name com.velnenor.runtimeskinning.livewallpaper:property
        */
        public static final int Modifier_property = 0;
        /**
          <p>This symbol is the offset where the {@link com.velnenor.runtimeskinning.livewallpaper.R.attr#repeat}
          attribute's value can be found in the {@link #Modifier} array.


          <p>May be a boolean value, such as "<code>true</code>" or "<code>false</code>".
<p>May be a reference to another resource, in the form "<code>@[+][<i>package</i>:]<i>type</i>/<i>name</i></code>" or a theme attribute in the form "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>".
          @attr name com.velnenor.runtimeskinning.livewallpaper:repeat
        */
        public static final int Modifier_repeat = 8;
        /**
          <p>This symbol is the offset where the {@link com.velnenor.runtimeskinning.livewallpaper.R.attr#startTrigger}
          attribute's value can be found in the {@link #Modifier} array.
          @attr name com.velnenor.runtimeskinning.livewallpaper:startTrigger
        */
        public static final int Modifier_startTrigger = 4;
        /**
          <p>This symbol is the offset where the {@link com.velnenor.runtimeskinning.livewallpaper.R.attr#stopTrigger}
          attribute's value can be found in the {@link #Modifier} array.
          @attr name com.velnenor.runtimeskinning.livewallpaper:stopTrigger
        */
        public static final int Modifier_stopTrigger = 5;
        /**
          <p>This symbol is the offset where the {@link com.velnenor.runtimeskinning.livewallpaper.R.attr#valueType}
          attribute's value can be found in the {@link #Modifier} array.
          @attr name com.velnenor.runtimeskinning.livewallpaper:valueType
        */
        public static final int Modifier_valueType = 2;
        /** Attributes that can be used with a Wallpaper.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #Wallpaper_height com.velnenor.runtimeskinning.livewallpaper:height}</code></td><td> height of imported texture for the wallpaper</td></tr>
           <tr><td><code>{@link #Wallpaper_width com.velnenor.runtimeskinning.livewallpaper:width}</code></td><td> width of imported texture for the wallpaper</td></tr>
           </table>
           @see #Wallpaper_height
           @see #Wallpaper_width
         */
        public static final int[] Wallpaper = {
            0x7f010011, 0x7f010012
        };
        /**
          <p>This symbol is the offset where the {@link com.velnenor.runtimeskinning.livewallpaper.R.attr#height}
          attribute's value can be found in the {@link #Wallpaper} array.


          <p>May be a floating point value, such as "<code>1.2</code>".
<p>May be a reference to another resource, in the form "<code>@[+][<i>package</i>:]<i>type</i>/<i>name</i></code>" or a theme attribute in the form "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>".
          @attr name com.velnenor.runtimeskinning.livewallpaper:height
        */
        public static final int Wallpaper_height = 1;
        /**
          <p>This symbol is the offset where the {@link com.velnenor.runtimeskinning.livewallpaper.R.attr#width}
          attribute's value can be found in the {@link #Wallpaper} array.


          <p>May be a floating point value, such as "<code>1.2</code>".
<p>May be a reference to another resource, in the form "<code>@[+][<i>package</i>:]<i>type</i>/<i>name</i></code>" or a theme attribute in the form "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>".
          @attr name com.velnenor.runtimeskinning.livewallpaper:width
        */
        public static final int Wallpaper_width = 0;
        /** Attributes that can be used with a Point.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #Point_argument com.velnenor.runtimeskinning.livewallpaper:argument}</code></td><td> Position argument for this value point</td></tr>
           <tr><td><code>{@link #Point_value com.velnenor.runtimeskinning.livewallpaper:value}</code></td><td> Value at the specified position for this value point</td></tr>
           </table>
           @see #Point_argument
           @see #Point_value
         */
        public static final int[] Point = {
            0x7f01000f, 0x7f010010
        };
        /**
          <p>This symbol is the offset where the {@link com.velnenor.runtimeskinning.livewallpaper.R.attr#argument}
          attribute's value can be found in the {@link #Point} array.


          <p>May be a floating point value, such as "<code>1.2</code>".
<p>May be a reference to another resource, in the form "<code>@[+][<i>package</i>:]<i>type</i>/<i>name</i></code>" or a theme attribute in the form "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>".
          @attr name com.velnenor.runtimeskinning.livewallpaper:argument
        */
        public static final int Point_argument = 0;
        /**
          <p>This symbol is the offset where the {@link com.velnenor.runtimeskinning.livewallpaper.R.attr#value}
          attribute's value can be found in the {@link #Point} array.


          <p>May be a floating point value, such as "<code>1.2</code>".
<p>May be a reference to another resource, in the form "<code>@[+][<i>package</i>:]<i>type</i>/<i>name</i></code>" or a theme attribute in the form "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>".
          @attr name com.velnenor.runtimeskinning.livewallpaper:value
        */
        public static final int Point_value = 1;
    };
    public static final class xml {
        /**  Defines animation parameters for different elements of the wallpaper.
         */
        public static final int wallpaper_layout=0x7f020000;
        /**  Defines Wallpaper parameters and the list of modifiers applied to the wallpaper and the 'controllers' that objects on the wallpaper can expose
         */
        public static final int wp_config=0x7f020001;
    };
}
